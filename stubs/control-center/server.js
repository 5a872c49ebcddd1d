// Control Center stand-in: a plain WebSocket server for running the connector here. It accepts
// connections on any path and logs each connect and close; it sends and handles no messages.
const { WebSocketServer } = require('ws');

const port = Number(process.env.PORT || 8090);
const server = new WebSocketServer({ port });

server.on('connection', (socket, request) => {
    console.log(`connected: ${request.url} from ${request.socket.remoteAddress}`);
    socket.on('close', (code) => console.log(`closed: ${request.url} (${code})`));
});

console.log(`Control Center stand-in listening on port ${port}`);
